/*
 * Starts the main activity on its own, without the shared test base, and draws its whole window
 * into a bitmap. The image goes to target/start.png, and every visible, non-empty text in the view
 * tree is printed, for a first look at the home screen.
 */
package com.prisario.music;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void startsToTheHomeScreen() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = activity.getWindow().getDecorView();
		assertNotNull(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		// The target directory must exist, or opening the stream throws.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		print(root);
	}

	/**
	 * Walks the tree depth first and prints a parent's text before its children's.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

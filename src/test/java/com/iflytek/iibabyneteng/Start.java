/*
 * Walks the main screen's view tree depth first from the window's decor view and prints each
 * visible text view, marking checkable ones that are checked. Lists print their rows as their
 * adapters build them, indented one step deeper. The test asserts nothing.
 */
package com.iflytek.iibabyneteng;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: opens the app in its host, Robolectric, and prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		print(App.launch().getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// A hidden view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) return;
		// Buttons and radio buttons are TextView subclasses, so they are printed here as text.
		if (view instanceof TextView) {
			String checked = view instanceof Checkable && ((Checkable) view).isChecked() ? " (checked)" : "";
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText() + checked);
		} else if (view instanceof AdapterView) {
			// AdapterView is itself a ViewGroup, so this branch must come before the ViewGroup
			// one. Its rows are taken from the adapter, which means rows off screen print too.
			AdapterView<?> list = (AdapterView<?>) view;
			System.out.println(indent + view.getClass().getSimpleName() + ":");
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				print(list.getAdapter().getView(i, null, list), indent + "  ");
		} else if (view instanceof ViewGroup) {
			// Plain groups add no indent; only list rows are indented.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
		}
	}
}

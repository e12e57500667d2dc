/*
 * Checks the guide screen: it has four pages with one indicator dot each, the dot for the current
 * page switches to whatsnew_focus, and the start button finishes the guide and opens
 * LoginActivity.
 */
package com.norvarex.eloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WhatsNewActivityTest extends AppTest {

	@Test
	public void lastGuidePageStartsLogin() {
		WhatsNewActivity guide = Robolectric.buildActivity(WhatsNewActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePagers);
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.viewPoints);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, dots.getChildCount());

		// Jumping to the last page, index 3, must leave only the fourth dot focused and the other
		// three normal.
		pager.setCurrentItem(3);
		for (int i = 0; i < 4; i++) {
			int expected = i == 3 ? R.drawable.whatsnew_focus : R.drawable.whatsnew_normal;
			assertEquals(expected, org.robolectric.Shadows.shadowOf(((ImageView) dots.getChildAt(i)).getDrawable())
					.getCreatedFromResId());
		}

		// Tapping start ends the guide itself as well as opening the next screen.
		click(guide, R.id.start_button);
		assertTrue(guide.isFinishing());
		assertSame(LoginActivity.class, next(guide, LoginActivity.class).getClass());
	}
}

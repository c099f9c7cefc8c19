/*
 * Tests the ring-back tone screen, BuyActivity, reached by prelistening a chart song and then
 * pressing the buy button. openBuy uses the ChartsTest helpers to get there, and dialogText reads
 * the text of the screen's messageDialog field. Order, gift and the tone box report through alert
 * dialogs or that message dialog. MusicPlatform.setPaid switches the answers between unpaid and
 * paid, and the host resets it after each test.
 */
package com.zentatro.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import com.cmsc.cmmusic.common.MusicPlatform;
import com.cmsc.cmmusic.common.RingbackManagerInterface;
import com.cmsc.cmmusic.common.data.ToneInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * B1 to B4: the ring-back tone screen, opened from a song list's buy button.
 */
@RunWith(RobolectricTestRunner.class)
public class RingBackTest extends RobolectricHost {

	/** Prelistens row 0 of the new-songs chart (月亮代表我的心) and opens the buy screen. */
	private static BuyActivity openBuy() throws Exception {
		// Opens chart 0 and waits for its ten rows before a row is clicked.
		YdMusic_Activity yd = ChartsTest.openChart(ChartsTest.openCharts(), 0);
		waitFor(() -> ChartsTest.rows(yd) == 10);
		ListView list = yd.findViewById(R.id.list1);
		list.performItemClick(list, 0, 0);
		// musicId is filled only when the prelisten answer arrives, so the buy button is pressed
		// after that.
		waitFor(() -> yd.musicId != null);
		yd.findViewById(R.id.bf_buy_btn).performClick();
		return ChartsTest.next(yd, BuyActivity.class).get();
	}

	static String dialogText(BuyActivity buy) {
		// The dialog is read by reflection, and null is returned while it is hidden, so a hidden
		// dialog can be told apart from one showing empty text.
		MessageDialog dialog = ReflectionHelpers.getField(buy, "messageDialog");
		return dialog.isShowing() ? dialog.messageView.getText().toString() : null;
	}

	@Test
	public void showsTheChosenSongOrAsksForOne() throws Exception {
		YdMusic_Activity yd = ChartsTest.openChart(ChartsTest.openCharts(), 0);
		yd.findViewById(R.id.bf_buy_btn).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("请从列表中选择一首音乐"));
		BuyActivity buy = openBuy();
		assertEquals("月亮代表我的心", ChartsTest.text(buy, R.id.buy_songname));
		assertEquals("邓丽君", ChartsTest.text(buy, R.id.buy_singer));
	}

	@Test
	public void orderAndGiftAnswerUnpaidUnlessPaid() throws Exception {
		BuyActivity buy = openBuy();
		buy.findViewById(R.id.buy_btn).performClick();
		AlertDialog order = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("未付费：请先完成支付", shadowOf(order).getMessage().toString());
		buy.findViewById(R.id.buy_zs_btn).performClick();
		assertTrue(dialogText(buy).contains("未付费"));

		MusicPlatform.setPaid(true);
		buy.findViewById(R.id.buy_btn).performClick();
		assertEquals("彩铃订购成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		buy.findViewById(R.id.buy_zs_btn).performClick();
		assertEquals("彩铃赠送成功！", dialogText(buy));
	}

	@Test
	public void ringBoxListsTheTonesThenSetsDefaultAndDeletes() throws Exception {
		BuyActivity buy = openBuy();
		buy.findViewById(R.id.my_ring_btn).performClick();
		// The expected count comes straight from getCrbtBox, and count > 0 keeps an empty box from
		// passing trivially.
		int count = RingbackManagerInterface.getCrbtBox(buy).getToneInfos().size();
		waitFor(() -> ChartsTest.rows(buy) == count && count > 0);

		ListView list = buy.findViewById(R.id.list1);
		list.performItemClick(list, 0, 0);
		// Item 0 of a tone's menu sets it as the default tone.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> "默认铃音设置成功！".equals(dialogText(buy)));

		// The first tone's id is kept before item 1 deletes it, so the list can then be checked to
		// be one row shorter and free of that id.
		String first = ((ToneInfo) buy.tones.get(0)).getToneID();
		list.performItemClick(list, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> ChartsTest.rows(buy) == count - 1);
		for (Object tone : buy.tones) {
			assertTrue(!first.equals(((ToneInfo) tone).getToneID()));
		}
	}
}

/*
 * Drives the settings, help-center, feedback and old quick-navigation screens through Robolectric,
 * using the AppTest helpers to open activities, tap views and poll with waitFor. Most help tests
 * start from settings(), which logs in, launches the app, sets StandInServer's version flag and
 * walks Mine → 设置. rows() and tapRow() read and tap the RecyclerView lists that the help screens
 * share. The version flag is server-wide state, so oldVersion() puts it back after each test.
 */
package com.platform.cjzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.platform.cjzx.utils.DownloadInfoDialog;
import com.platform.cjzx.view.CustomProgressDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** J58 help center, J59 feedback, J60 hotline, J3 update from settings, J69 legacy quick navigation. */
public class HelpSettingsTest extends AppTest {

    @After
    public void oldVersion() {
        // Runs after every test, so a test that asked for a newer version cannot leak it into the
        // next one.
        StandInServer.setNewerVersion(false);
    }

    /** Mine → 设置 as the seeded customer; waits for the settings' version check. */
    static UserSetting settings(boolean newer) {
        login("13800138000");
        MainActivity main = StartAppTest.launch(false);
        // The flag is set after launch but before settings opens, so the version check in
        // UserSetting is the one that sees it.
        StandInServer.setNewerVersion(newer);
        click(main, R.id.tab_user);
        click(main, R.id.my_setting);
        UserSetting s = next(main, UserSetting.class);
        // Passes once the newest dialog is not a CustomProgressDialog or is hidden; with no dialog
        // at all, getLatestDialog() is null, instanceof is false, and the wait ends at once.
        waitFor("the version check", () -> !(ShadowDialog.getLatestDialog() instanceof CustomProgressDialog)
                || !ShadowDialog.getLatestDialog().isShowing());
        return s;
    }

    static int rows(Activity a, int id) {
        RecyclerView list = (RecyclerView) a.findViewById(id);
        // Returns -1 with no adapter, so a list that is not bound yet differs from a bound empty
        // list, which gives 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Lays the list out and taps its row i. */
    static void tapRow(Activity a, int id, int i) {
        RecyclerView list = (RecyclerView) a.findViewById(id);
        // A RecyclerView creates view holders only when it lays out. measure(0, 0) passes an
        // UNSPECIFIED spec, and the 720×2000 layout gives rows room to bind;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    @Test
    public void settingsShowMaskedPhoneLatestVersionAndDialTheHotline() {
        UserSetting s = settings(false);
        assertEquals("138****8000 更换", text(s, R.id.text_userMobile));
        assertEquals("已是最新", text(s, R.id.update_text));
        click(s, R.id.update_version);
        assertEquals("当前版本已是最新版本！", ShadowToast.getTextOfLatestToast());

        click(s, R.id.customer_services);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_telephone).performClick();
        Intent dial = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void newerVersionFromSettingsShowsTheUpdateDialog() {
        UserSetting s = settings(true);
        // With a newer version the label is empty instead of 已是最新, and the tap waits for a
        // DownloadInfoDialog instead of showing a toast.
        assertEquals("", text(s, R.id.update_text));
        click(s, R.id.update_version);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof DownloadInfoDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(StartAppTest.findText(d.getWindow().getDecorView(), "立即更新") != null);
        // Taps the decline button; the test asserts nothing about the dialog after this.
        StartAppTest.findText(d.getWindow().getDecorView(), "暂不更新").performClick();
    }

    @Test
    public void helpCenterFromHotQuestionsThroughAKindToAnAnswer() {
        UserSetting s = settings(false);
        click(s, R.id.feedback_help);
        HelpOrFeedbackActivity help = next(s, HelpOrFeedbackActivity.class);
        waitFor("the hot questions", () -> rows(help, R.id.problem_list) == 7);
        click(help, R.id.all_problem);
        AllProblemsActivity all = next(help, AllProblemsActivity.class);
        click(all, R.id.pay_problem);
        SimilarProblemActivity kind = next(all, SimilarProblemActivity.class);
        assertEquals("支付问题", text(kind, R.id.activitytitle));
        waitFor("the payment questions", () -> rows(kind, R.id.problem_list) == 2);
        // Row 1 is the second payment question; its detail screen shows the question and an answer
        // text that keeps its line breaks.
        tapRow(kind, R.id.problem_list, 1);
        ProblemDetailActivity detail = next(kind, ProblemDetailActivity.class);
        assertEquals("余额不足怎么办？", text(detail, R.id.question_text));
        assertEquals("答：可在我的\n余额中充值后再支付。\n", text(detail, R.id.answer_text));
        // Tapping a related question reloads the same detail screen, since no new activity is
        // expected.
        tapRow(detail, R.id.bound_problem, 0);
        assertEquals("支持哪些支付方式？", text(detail, R.id.question_text));
        click(detail, R.id.resolved);
        assertEquals("谢谢反馈！", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.not_resolve);
        next(detail, FeedBackActivity.class);
        // The all-problems screen is still open under the others, so its own feedback row can be
        // tapped.
        click(all, R.id.feedback_layout);
        next(all, FeedBackActivity.class);
    }

    @Test
    public void searchFindsByWordAndSaysWhenNothingMatches() {
        HelpOrFeedbackActivity help = open(HelpOrFeedbackActivity.class, new Intent());
        waitFor("the hot questions", () -> rows(help, R.id.problem_list) == 7);
        click(help, R.id.search_problem_bg);
        EditText box = (EditText) help.findViewById(R.id.edit_search_problem);
        box.setText("猫币");
        // The search runs on ENTER in the box, not on each change of text.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("the search", () -> rows(help, R.id.problem_list) == 2);
        assertEquals("相关问题", text(help, R.id.problem_type));
        box.setText("发票");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitForToast("抱歉，暂未找到您查询的问题，你可去意见反馈提交您的问题!");
        // When nothing matches, the toast appears and the earlier two results stay in the list.
        assertEquals(2, rows(help, R.id.problem_list));
        // a row still on screen opens with its list as the related questions
        tapRow(help, R.id.problem_list, 0);
        ProblemDetailActivity detail = next(help, ProblemDetailActivity.class);
        // The detail opened from a search result lists the search results as its related
        // questions, two here.
        assertEquals(2, rows(detail, R.id.bound_problem));
        click(help, R.id.cancel_search);
        waitFor("the hot questions again", () -> rows(help, R.id.problem_list) == 7);
    }

    @Test
    public void feedbackNeedsTextThenIsSent() {
        login("13800138000");
        HelpOrFeedbackActivity help = open(HelpOrFeedbackActivity.class, new Intent());
        click(help, R.id.advices_feedback);
        FeedBackActivity fb = next(help, FeedBackActivity.class);
        EditText content = (EditText) fb.findViewById(R.id.content_layout);
        // Sending with no text does not submit; it turns the hint red, which the next lines check.
        click(fb, R.id.right_text);
        assertEquals("请输入您的宝贵意见，我们将努力改进 ^_^", content.getHint().toString());
        assertEquals(fb.getResources().getColor(R.color.red), content.getCurrentHintTextColor());
        content.setText("希望增加夜间配送");
        ((EditText) fb.findViewById(R.id.phone_layout)).setText("13800138000");
        click(fb, R.id.right_text);
        waitForToast("提交成功，请耐心等待客服处理！");
        // After a successful send the text box is emptied.
        assertEquals("", content.getText().toString());
    }

    @Test
    public void legacyQuickNavigationOpensMainWithItsOldIndexAndCloses() {
        MainTopRightDialog pop = open(MainTopRightDialog.class, new Intent());
        click(pop, R.id.cart);
        Intent main = shadowOf(pop).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("pageIndex", 0));
        assertTrue(pop.isFinishing());
        MainTopRightDialog other = open(MainTopRightDialog.class, new Intent());
        // A bare ACTION_DOWN at (0, 0) is enough to finish the dialog activity.
        other.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(other.isFinishing());
    }
}

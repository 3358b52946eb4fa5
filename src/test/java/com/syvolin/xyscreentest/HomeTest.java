/*
 * Drives MainActivity's title bar, grid and drawer buttons and checks their effects through
 * Robolectric shadows: started intents, the latest dialog and toast, the clipboard, WebView loads
 * and drawer state. Helpers press dialog buttons and unwrap share choosers, and checkAgreement
 * covers both bundled agreement pages with one flow. Each test launches a fresh MainActivity.
 */
package com.syvolin.xyscreentest;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvolin.xyscreentest.Activity.MainActivity;
import com.syvolin.xyscreentest.Activity.WebViewActivity;
import com.syvolin.xyscreentest.Enum.ScreebEnum;
import com.syvolin.xyscreentest.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen, its title bar and the drawer's entries.
 */
public class HomeTest extends AppTestBase
{
    private static AlertDialog latestDialog()
    {
        // Casts the most recent dialog, so it throws if that dialog is not a support AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which)
    {
        dialog.getButton(which).performClick();
        // Idles so that work posted by the click, such as the dismissal, runs before the test
        // checks its effects.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launchShowsTheGridAndClearsTheFirstLaunchFlag()
    {
        // Preferences start empty, so the flag reads true until MainActivity clears it during
        // launch.
        assertTrue(DataUtil.getFisrtData(app()));
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The manifest's launcher must be MainActivity, since launch() builds that class directly.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity main = launch();

        assertNotNull(find(main.findViewById(R.id.id_title_bar), "屏幕测试"));
        GridView grid = main.findViewById(R.id.id_gridview);
        assertEquals(8, grid.getAdapter().getCount());
        ScreebEnum[] entries = ScreebEnum.values();
        for (int i = 0; i < entries.length; i++)
        {
            View item = grid.getAdapter().getView(i, null, grid);
            assertEquals(entries[i].getName(), ((TextView) item.findViewById(R.id.tv_title)).getText().toString());
            ImageView img = item.findViewById(R.id.iv_img);
            // getCreatedFromResId gives the resource the drawable was loaded from, which must
            // equal the enum's image id.
            assertEquals(entries[i].getImg(), shadowOf(img.getDrawable()).getCreatedFromResId());
        }
        assertFalse(((DrawerLayout) main.findViewById(R.id.id_drawlayout)).isDrawerOpen(main.findViewById(R.id.id_left)));
        assertFalse(DataUtil.getFisrtData(app()));
    }

    @Test
    public void titleBarBackOpensTheDrawer()
    {
        MainActivity main = launch();
        // The title bar's back item opens the drawer instead of leaving the home screen.
        find(main.findViewById(R.id.id_title_bar), "返回").performClick();
        // The drawer slides in as the window draws, and nothing draws it under Robolectric.
        for (int i = 0; i < 3; i++)
        {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            pixel(main.getWindow().getDecorView(), 0, 0);
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.id_drawlayout)).isDrawerOpen(main.findViewById(R.id.id_left)));
    }

    private void checkAgreement(int entry, String title, String page) throws Exception
    {
        MainActivity main = launch();
        // The drawer entry opens the page in a new screen, which is built from the recorded start
        // intent.
        main.findViewById(entry).performClick();
        Activity web = startedBy(main);
        assertTrue(web instanceof WebViewActivity);
        assertNotNull(find(web.findViewById(R.id.id_title_bar), title));
        WebView webView = web.findViewById(R.id.webView);
        // Pages load from the app's assets folder through the asset file scheme.
        assertEquals("file:///android_asset/" + page, shadowOf(webView).getLastLoadedUrl());
        try (InputStream in = app().getAssets().open(page))
        {
            // substring(1, 5) drops the opening title mark and keeps four characters, such as the
            // four inside 《服务协议》, which the page text must contain.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(title.substring(1, 5)));
        }

        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Robolectric's WebView loads nothing, so page-finished is called by hand, and the loading
        // dialog must close in response.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertFalse(loading.isShowing());

        // Back in the web screen's title bar finishes that screen.
        find(web.findViewById(R.id.id_title_bar), "返回").performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void serviceAgreementOpensItsBundledPage() throws Exception
    {
        checkAgreement(R.id.id_server, "《服务协议》", "server.html");
    }

    @Test
    public void privacyPolicyOpensItsBundledPage() throws Exception
    {
        checkAgreement(R.id.id_private, "《隐私政策》", "private.html");
    }

    @Test
    public void feedbackCopiesTheMailOnlyOnCopy()
    {
        MainActivity main = launch();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);

        main.findViewById(R.id.id_bt_quetion).performClick();
        AlertDialog dialog = latestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "如在使用过程中遇到任何问题，请联系我们：feedback@mail.example"));
        // Cancel must leave the clipboard empty; only confirm copies the address shown in the
        // message.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(clipboard.hasPrimaryClip());

        main.findViewById(R.id.id_bt_quetion).performClick();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("feedback@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void updateShowsTheVersionAndToasts() throws Exception
    {
        MainActivity main = launch();
        // The version name from the package manager, the same value PhoneUtil reads.
        String versionName = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        assertEquals("1.0.0", versionName);
        View update = main.findViewById(R.id.id_bt_update);
        // The update entry's text joins its label with the version name.
        assertNotNull(find(update, "当前版本" + versionName));
        update.performClick();
        assertEquals("已经是最新版本！", ShadowToast.getTextOfLatestToast());
    }

    private static Intent sharedBy(Activity activity)
    {
        // Pops the next start request and unwraps it: sharing must go through a chooser that wraps
        // a plain-text SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send;
    }

    @Test
    public void shareSendsTheStoreLink()
    {
        MainActivity main = launch();
        main.findViewById(R.id.id_bt_share).performClick();
        String text = sharedBy(main).getStringExtra(Intent.EXTRA_TEXT);
        // Only the scheme and the trailing package id are fixed; the part between them is not
        // checked.
        assertTrue(text.startsWith("https://") && text.endsWith("=com.syvolin.xyscreentest"));
    }

    @Test
    public void shareListAndShareSdkOpenTheSdkShareScreens()
    {
        MainActivity main = launch();
        // Both SDK share buttons go through the same chooser, and each text must contain the app's
        // title and package.
        for (int id : new int[]{R.id.bt_share_list, R.id.bt_share_sdk})
        {
            main.findViewById(id).performClick();
            String text = sharedBy(main).getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text.contains("屏幕测试") && text.contains("com.syvolin.xyscreentest"));
        }
    }

    @Test
    public void exitClosesEveryScreenOnlyOnConfirm() throws Exception
    {
        MainActivity main = launch();
        // A second screen built on its own, not started from MainActivity; exit must reach it as
        // well.
        Activity other = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", "about:blank")).setup().get();

        main.findViewById(R.id.id_bt_exit).performClick();
        AlertDialog dialog = latestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "温馨提示"));
        assertNotNull(find(dialog.getWindow().getDecorView(), "您是否要退出APP?"));
        // Cancelling must leave both screens running; only confirming finishes them.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing() || other.isFinishing());

        main.findViewById(R.id.id_bt_exit).performClick();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing() && other.isFinishing());
    }

    @Test
    public void publicCallsReadTheNetworkAndOpenTheMarket()
    {
        MainActivity main = launch();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network, then no network, then a null context: only the first
        // counts as connected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(main.isNetworkConnected(app()));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(main.isNetworkConnected(app()));
        assertFalse(main.isNetworkConnected(null));

        // openByMarket must start a VIEW intent whose data is a market details URI built from the
        // given package name.
        main.openByMarket(main, "com.example.app");
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.app", market.getDataString());
    }
}

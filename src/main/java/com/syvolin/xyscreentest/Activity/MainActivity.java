/*
 * Runs the app's home screen: a grid of test tools, a side drawer of settings rows, and share
 * buttons. onCreate binds the views in initView, then wires listeners in initSetting, which needs
 * those views. The title bar's back button opens the drawer. Each onResume rebuilds the grid from
 * ScreebEnum.values(), and the adapter maps a grid position to a test activity. Drawer rows open
 * bundled HTML pages, show dialogs, copy text to the clipboard or start a system share chooser.
 */
package com.syvolin.xyscreentest.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvolin.xyscreentest.AD.MyApp;
import com.syvolin.xyscreentest.Enum.ScreebEnum;
import com.syvolin.xyscreentest.R;
import com.syvolin.xyscreentest.Util.ActivityUtil;
import com.syvolin.xyscreentest.Util.DataUtil;
import com.syvolin.xyscreentest.Util.LayoutDialogUtil;
import com.syvolin.xyscreentest.Util.PhoneUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = "MainActivity";
    private TitleBarView mIdTitleBar;
    private DrawerLayout mIdDrawlayout;
    private LinearLayout mIdGdtLayout;
    private GridView mIdGridview;
    private LinearLayout mIdLeft;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdServer;
    private View mIdServerLine;
    private MyNameDetailView mIdPrivate;
    private MyNameDetailView mIdBtUpdate;
    private TextView mIdBtExit;
    private MyNameDetailView mIdBtShare;
    /**
     * Shared by both web-page listeners. Each click overwrites it with a fresh intent before
     * starting the activity.
     */
    private Intent mIntent;
    /**
     * Filled in showListView before the adapter is set, because MyAdapter.getCount reads its
     * length.
     */
    private ScreebEnum[] mScreebEnums;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before initSetting and before the title bar listener is set, because those
        // calls use the fields assigned here.
        initView();
        initSetting();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener()
        {
            @Override
            public void onBackClick(View v)
            {
                // The back slot of the title bar is used as a menu button that slides the drawer
                // out from the start edge.
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onMenuClick(View v)
            {

            }

            @Override
            public void onTitleClick(View v)
            {

            }
        });

        initFirstData();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every return to the screen, so the grid gets a new adapter each time instead of
        // only once in onCreate.
        showListView();
    }

    private void showListView()
    {
        mScreebEnums = ScreebEnum.values();
        mIdGridview.setAdapter(new MyAdapter());
    }

    /**
     * Binds every view field from activity_main. Only the two share buttons get this activity as
     * their click listener; the other rows are wired in initSetting.
     */
    private void initView()
    {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mIdGdtLayout = findViewById(R.id.id_gdt_layout);
        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdScrollvewi = findViewById(R.id.id_scrollvewi);
        mIdGridview = findViewById(R.id.id_gridview);
        mBtShareList = findViewById(R.id.bt_share_list);
        mBtShareSdk = findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
    }

    private ScrollView mIdScrollvewi;
    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSdk;

    @Override
    public void onClick(View v)
    {
        // Dispatches on view id, so only the two share buttons registered in initView do anything.
        // Other ids fall through.
        switch (v.getId())
        {
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(this);
                break;
        }
    }

    /**
     * Clears the first-launch flag on the first run, so later launches read false.
     */
    private void initFirstData()
    {
        if (DataUtil.getFisrtData(MyApp.getContext()))
        {
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters only if registered, so the call is skipped when this instance was never
        // subscribed.
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Opens the store details page for the package through a market scheme intent. NEW_TASK allows
     * a non-activity context. If no app handles the intent, the exception is printed and nothing
     * else happens.
     */
    public void openByMarket(Context context, String packageName)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initSetting()
    {
        // The update row shows the current version name as its detail text.
        mIdBtUpdate.setDetail("当前版本" + PhoneUtil.getAPPVersionName());
        mIdBtExit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Exit happens only when the confirm button reports isClick true. Cancel leaves
                // the app running.
                LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示"
                        , "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener()
                        {
                            @Override
                            public void result(boolean isClick)
                            {
                                if (isClick)
                                {
                                    MyApp.getInstance().exit();
                                }
                            }
                        });
            }
        });

        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener()
        {
            @Override
            public void onItemClick(View v)
            {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // Both agreement rows open WebViewActivity with a title and a local asset page
                // passed as extras.
                mIntent.putExtra("url", "file:///android_asset/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked)
            {

            }
        });

        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener()
        {
            @Override
            public void onItemClick(View v)
            {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", "file:///android_asset/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked)
            {

            }
        });

        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener()
        {
            @Override
            public void onItemClick(View v)
            {
                // No version check is made; tapping always shows the up-to-date toast.
                ToastUtil.info("已经是最新版本！");
            }

            @Override
            public void onChecked(boolean isChecked)
            {
            }

        });

        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener()
        {
            @Override
            public void onItemClick(View v)
            {
                sendMail();
            }

            @Override
            public void onChecked(boolean isChecked)
            {
            }

        });

        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener()
        {
            @Override
            public void onItemClick(View v)
            {
                ShareApk();
            }

            @Override
            public void onChecked(boolean isChecked)
            {
            }

        });

    }

    /**
     * Returns false when the context is null or there is no active network. Otherwise it returns
     * whether the active network is available.
     */
    public boolean isNetworkConnected(Context context)
    {
        if (context != null)
        {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (networkInfo != null)
            {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Shows the feedback address in a dialog. Confirming copies that same address to the clipboard
     * through setCopyText.
     */
    private void sendMail()
    {
        LayoutDialogUtil.showSureDialog(this, true, "温馨提示",
                "如在使用过程中遇到任何问题，请联系我们：feedback@mail.example",
                true, true, "取消", "复制邮箱", new LayoutDialogUtil.OnResultClickListener()
                {
                    @Override
                    public void result(boolean isClick)
                    {
                        if (isClick)
                        {
                            setCopyText(MainActivity.this, "feedback@mail.example");
                        }
                    }
                });
    }

    /**
     * Sends a plain-text store link built from this app's package name. Wrapping it in a chooser
     * makes the system list the share targets every time.
     */
    private void ShareApk()
    {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName());
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * Replaces the primary clip with a plain-text clip labelled Label. Any failure is printed and
     * ignored.
     */
    public void setCopyText(Context context, String text)
    {
        try
        {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("Label", text));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Grid adapter over mScreebEnums. getItem and getItemId are not used by the click handling,
     * which works from the position alone.
     */
    private class MyAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return mScreebEnums.length;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // A new item view is inflated on every call; convertView is never reused.
            View itemView = View.inflate(MainActivity.this, R.layout.item_tool, null);
            ImageView img = itemView.findViewById(R.id.iv_img);
            TextView title = itemView.findViewById(R.id.tv_title);
            ScreebEnum screebEnum = mScreebEnums[position];
            img.setImageResource(screebEnum.getImg());
            title.setText(screebEnum.getName());
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Positions are tied to the order of ScreebEnum.values(). Entry 2 opens
                    // DeviceInfoActivity and entry 4 opens MultiTouchTestActivity, and positions 8
                    // and above do nothing.
                    switch (position)
                    {
                        case 0:
                            ActivityUtil.skipActivity(MainActivity.this, ColorTestActivity.class);
                            break;
                        case 1:
                            ActivityUtil.skipActivity(MainActivity.this, TouchTestActivity.class);
                            break;
                        case 2:
                            ActivityUtil.skipActivity(MainActivity.this, DeviceInfoActivity.class);
                            break;
                        case 3:
                            ActivityUtil.skipActivity(MainActivity.this, TouchPointTestActivity.class);
                            break;
                        case 4:
                            ActivityUtil.skipActivity(MainActivity.this, MultiTouchTestActivity.class);
                            break;
                        case 5:
                            ActivityUtil.skipActivity(MainActivity.this, DeadPixelTestActivity.class);
                            break;
                        case 6:
                            ActivityUtil.skipActivity(MainActivity.this, BrightnessTestActivity.class);
                            break;
                        case 7:
                            ActivityUtil.skipActivity(MainActivity.this, ResponseTestActivity.class);
                            break;
                        default:
                            break;
                    }
                }
            });
            return itemView;
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }
    }
}

/*
 * Builds a share chooser dialog. Picking a WeChat target sends the link as a web-page message to
 * friends or the timeline. The tasting variant adds a third item that opens ShareProjectActivity
 * instead.
 */
package com.prisanor.FeiNuoOwner.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.view.activity.ShareProjectActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信分享弹窗. The link goes to WeChat as a web page with the image file as its thumbnail;
 * without the WeChat client a toast says so and nothing is sent.
 */
public class ShareDialogUtils {
    /**
     * Edge length in pixels of the square thumbnail sent to WeChat.
     */
    private static final int THUMB_SIZE = 120;

    /** 自由行分享：微信好友、朋友圈 */
    public static void showDialog(Activity activity, String content, String imagePath, String url, String title) {
        show(activity, content, imagePath, url, title, false);
    }

    /** 品鉴会分享：微信好友、朋友圈，另有海报分享（打开分享项目页） */
    public static void showEvaluationMeetingDialog(Activity activity, String content, String imagePath, String url, String title) {
        show(activity, content, imagePath, url, title, true);
    }

    private static void show(final Activity activity, final String content, final String imagePath,
                             final String url, final String title, boolean poster) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The order of these labels must match the switch cases below, because the click handler
        // gets the index.
        String[] items = poster ? new String[]{"微信好友", "朋友圈", "海报分享"} : new String[]{"微信好友", "朋友圈"};
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item in items. Case 2 only exists in
                        // the poster list.
                        switch (which) {
                            case 0:
                                shareWebPage(activity, SendMessageToWX.Req.WXSceneSession, content, imagePath, url, title);
                                break;
                            case 1:
                                shareWebPage(activity, SendMessageToWX.Req.WXSceneTimeline, content, imagePath, url, title);
                                break;
                            case 2:
                                Intent intent = new Intent(activity, ShareProjectActivity.class);
                                // ShareProjectActivity receives the extra key "jump" with the
                                // value 品鉴会.
                                intent.putExtra("jump", "品鉴会");
                                activity.startActivity(intent);
                                break;
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void shareWebPage(Activity activity, int scene, String content, String imagePath, String url, String title) {
        // The shared WeChat API object is held by MyApplication. A null object is handled the same
        // as a missing client.
        IWXAPI api = MyApplication.mWxApi;
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils.show(activity, "您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // WeChat refuses a title over 512 bytes or a description over 1 KB.
        msg.title = cut(title, 100);
        msg.description = cut(content, 200);
        // decodeFile returns null for a missing or undecodable file, and the message then goes
        // without a thumbnail.
        Bitmap bitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            // Scaling ignores the aspect ratio, so a 400x200 image is stretched to 120x120.
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time-based suffix gives each request its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    private static String cut(String s, int max) {
        // Null passes through unchanged, and only strings longer than max are cut.
        return s == null || s.length() <= max ? s : s.substring(0, max);
    }
}

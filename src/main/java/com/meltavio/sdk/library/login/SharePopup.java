/*
 * Shares a title and description, a plain text or an image from an activity through the system
 * share chooser, picked by shareType 0, 2 or 1. The constructor stores its arguments and starts
 * share at once when sharePopup is 0 or 1. For images, share decodes a file or a mipmap resource
 * and composeOnWhite flattens it onto a white canvas of the same size. saveBitmap then writes the
 * result to share.png, whose file Uri goes into an ACTION_SEND intent. Missing input and image
 * failures end in a toast rather than an exception reaching the caller.
 */
package com.meltavio.sdk.library.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.utils.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SharePopup extends PopupWindow {
    private String tag =  SharePopup.class.getSimpleName();
    private int shareType ;
    private String title;
    private String content;
    private String text;//纯文本分享

    private String imagePath;
    private String iconName;
    private SdkResultCallBack callback;
    Activity activity;

    public SharePopup(int sharePopup,int shareType,Activity activity,String titile,String content,String text,String iconName,String imagePath,SdkResultCallBack callback) {
        super();
        this.activity = activity;
        this.shareType = shareType;
        this.title = titile;
        this.content = content;
        this.text = text;
        this.iconName = iconName;
        this.imagePath = imagePath;
        this.callback = callback;

        // Any other sharePopup value only stores the fields and shares nothing.
        if (sharePopup == 0 || sharePopup == 1) {
            share(sharePopup);
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap filled white with bm drawn unscaled at the top-left, so
     * transparent pixels come out white. The size comes from opt's outWidth and outHeight, e.g. a
     * 120x80 bounds decode gives a 120x80 result. Without opt the result is 200x200, and any part
     * of bm beyond that area is cut off.
     */
    public static Bitmap composeOnWhite(Context context, Bitmap bm, BitmapFactory.Options opt) {
        Bitmap bmp;
        if (opt != null) {
            bmp = Bitmap.createBitmap(opt.outWidth, opt.outHeight, Bitmap.Config.ARGB_8888);
        }else {
            bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bmp);

        canvas.drawColor(context.getResources().getColor(android.R.color.white));
        canvas.drawBitmap(bm, 0, 0, new Paint());
        return bmp;
    }

    /**
     * Handles shareType 0 (title plus content), 1 (image) and 2 (text); any other value returns
     * without doing anything.
     */
    private void share(int sdkId) {

        if (shareType == 0) {// 文字
            if(TextUtils.isEmpty(title)||TextUtils.isEmpty(content)){
                Toast.makeText(activity, "分享的标题或描述不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "SUBJECT");// 主题
            intent.putExtra(Intent.EXTRA_TITLE, "TITLE");
            // Title and content go out as one text, e.g. "Sale" and "Today only" become
            // "Sale\nToday only".
            intent.putExtra(Intent.EXTRA_TEXT, title+"\n"+content);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(intent, "分享到"));
            return;
        }

        if (shareType == 1) {// 图片
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode with inJustDecodeBounds only fills options.outWidth and outHeight,
            // which composeOnWhite uses to size its canvas. The second decode loads the pixels.
            options.inJustDecodeBounds = true;

            Bitmap bitmap ;
            // A non-empty imagePath takes priority and must name an existing file; the mipmap
            // resource is used only when the path is empty.
            if (!TextUtils.isEmpty(imagePath)) {
                if (new File(imagePath).exists()) {
                    BitmapFactory.decodeFile(imagePath, options);
                    bitmap = BitmapFactory.decodeFile(imagePath);
                }else {
                    LogUtil2.log(tag, "file:"+imagePath+"   not exists");
                    Toast.makeText(activity, "获取不到分享指定路径下的图片", Toast.LENGTH_LONG).show();
                    return;
                }
            }else {
                if (TextUtils.isEmpty(iconName)) {
                    // Falls back to the hand_icon_move mipmap when no icon name is given; this
                    // also overwrites the iconName field.
                    iconName = "hand_icon_move";
                }
                BitmapFactory.decodeResource(activity.getResources(),
                        SdkUtils.getResourceId(iconName, "mipmap", activity.getPackageName(), activity), options);
                bitmap = BitmapFactory.decodeResource(activity.getResources(), SdkUtils.getResourceId(iconName, "mipmap", activity.getPackageName(), activity));
            }

            if (bitmap!=null) {
                try {
                    // The composed copy is saved, so the shared image has a white background;
                    // saveBitmap recycles that copy after writing it.
                    String PATH = saveBitmap(composeOnWhite(activity, bitmap, options)).toString();
                    Uri uri = Uri.fromFile(new File(PATH));
                    Intent share1 = new Intent();
                    share1.setAction(Intent.ACTION_SEND);
                    share1.putExtra(Intent.EXTRA_STREAM, uri);
                    share1.setType("image/*");
                    activity.startActivity(Intent.createChooser(share1, "分享到"));
                } catch (Exception e) {
                    // The failure toast is posted through runOnUiThread, and the message also goes
                    // to AppUtil_OuterAccess.writeLog2File.
                    activity.runOnUiThread(() -> Toast.makeText(activity, "分享图片失败", Toast.LENGTH_LONG).show());
                    AppUtil_OuterAccess.writeLog2File("获取分享图片文件的时候:" + e.getMessage(), 0);
                    e.printStackTrace();
                }
            }else{
                LogUtil2.log(tag, "获取分享的图片有误，bitmap为null");
                Toast.makeText(activity, "获取分享图片的bitmap为空", Toast.LENGTH_LONG).show();
            }
            return;
        }

        if (shareType == 2) {// 纯文本
            // Only text is checked for this type; title and content are not used.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(activity, "分享的链接为空", Toast.LENGTH_LONG).show();
                return;
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "SUBJECT");// 主题
            intent.putExtra(Intent.EXTRA_TITLE, "TITLE");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(intent, "分享到"));
        }
    }
    
    // Writes the bitmap as share.png into the app's external files dir (or root path when unavailable)
    public File saveBitmap(Bitmap bitmap) {
		String dir = "";
		File file = null;
    	FileOutputStream fout = null;
    	try {
			boolean isSave = StorageUtil.isExternalStorageAvailable();
			if (isSave){
				dir = activity.getExternalFilesDir("").getAbsolutePath().toString()+ File.separator;
			}
		    // Every call writes to the same name, so a newer share replaces the previous image.
		    file = new File(dir,"share.png");
			if (!file.getParentFile().exists()) {
				file.mkdirs();
			}
			// An existing share.png is deleted, and the stream below creates it again, so no old
			// bytes remain.
			if(file.exists()){
				file.delete();
			}else{
				file.createNewFile();
			}

			
			fout = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.flush();
			// After a successful write the passed bitmap is recycled, so callers must not draw or
			// read it after saveBitmap returns.
			bitmap.recycle();
		} catch (Exception e) {
			AppUtil_OuterAccess.writeLog2File("保存分享的图片:"+e.getMessage(), 0);
			file = null;
			e.printStackTrace();
		}finally{
			// Closed in finally, so the stream is released on both the success path and the
			// exception path.
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// file is null if any exception occurs while saving. The caller's toString then
		// throws into its own catch block.
		return file;
	}
}

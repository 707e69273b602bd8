/*
 * Builds the app's standard alert dialog from the caller's content view or, when none is given,
 * the dialog_alert layout. It fills in the message, wires the confirm and cancle views to dismiss
 * the dialog, and sizes the window. In HTML mode, links stay clickable but are redrawn in blue
 * without an underline. The view must contain TextViews with ids content, confirm and cancle, or
 * the lookups below fail.
 */
package com.qihoo.tv.remotecontrol.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;

/**
 * 本类提供创建Dialog对象的方法
 * 由于在不同地方需要实现统一风格的Dialog对象，所以本类为静态类
 */
public class DialogFactory
{
	/**
	 * @param context
	 *            - 活动环境
	 * @param contentView
	 *            - 对话框视图对象
	 * @param tip
	 *            - 对话框提示语字符串
	 * @param msg
	 *            - 对话框主要信息提示字符串
	 * @param isHtml
	 *            - 是否包含超链接
	 * @return 所创建的Dialog对象
	 */
	public static Dialog createDialog(Context context, View contentView, String tip, String msg, boolean isHtml)
	{
		final Dialog dialog = new Dialog(context, R.style.NobackDialog);

		View view = contentView;
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
		TextView content = (TextView) view.findViewById(R.id.content);
		if (isHtml)
		{
			content.setText(Html.fromHtml(msg));
			content.setMovementMethod(LinkMovementMethod.getInstance());
			CharSequence htmlText = content.getText();

			// When the text is not Spannable this block is skipped, and the underlined links from
			// fromHtml stay as they are.
			if (htmlText instanceof Spannable)
			{
				int end = htmlText.length();
				Spannable sp = (Spannable) content.getText();

				URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
				SpannableStringBuilder style = new SpannableStringBuilder(htmlText);
				// clearSpans drops every span parsed from the HTML, so only the links survive;
				// each is re-added below as an underline-free span plus a blue ForegroundColorSpan
				// over the same range.
				style.clearSpans();

				for (URLSpan url : urls)
				{
					URLSpanNoUnderline myURLSpan = new URLSpanNoUnderline(url.getURL());
					style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), 0);
					ForegroundColorSpan fcSpan = new ForegroundColorSpan(Color.rgb(0x1e, 0x63, 0xcb));
					style.setSpan(fcSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				content.setText(style);
			}
		}
		else
		{
			content.setText(msg);
		}
		TextView confirmBtn = (TextView) view.findViewById(R.id.confirm);
		TextView cancelBtn = (TextView) view.findViewById(R.id.cancle);
		confirmBtn.setOnClickListener(new DismissClickListener(dialog));
		cancelBtn.setOnClickListener(new CancelClickListener(dialog));

		// Touches outside do not close the dialog; the back key is not blocked here.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);

		DisplayMetrics metric = context.getApplicationContext().getResources().getDisplayMetrics();
		// The width is four fifths of the screen width, so 1920 px gives 1536 px; the height keeps
		// the window's own value.
		params.width = metric.widthPixels * 4 / 5;
		window.setAttributes(params);
		return dialog;
	}
}

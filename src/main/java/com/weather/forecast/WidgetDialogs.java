/*
 * Builds the app's custom modal dialogs on one pattern: inflate a layout, create an AlertDialog
 * from a builder, wire the click listeners, show it only while the activity is not finishing, then
 * set its content and size its window. Listeners record choices through EventLogger events,
 * PrefsHelper flags and EventBus posts. Every method is static and keeps no state between calls,
 * and each listener captures the dialog, views and callback it needs in its lambda. Callers pass
 * an Activity because several listeners start activities or finish the caller.
 */
package com.weather.forecast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.weather.forecast.hurricane.HurricaneActivity;
import com.weather.forecast.localweather.R;
import com.weather.forecast.vip.VipActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public class WidgetDialogs {
    /**
     * Cancelable confirm dialog. The button stores WIDGET_CLOSE as true, posts WidgetCloseEvent
     * and logs a finish event, while the text only dismisses and logs a cancel. A back press
     * dismisses with no log, because the builder keeps its default cancelable setting.
     */
    public static void showWidgetCloseDialog(Activity context) {
        if (context == null || context.isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.d4, null, false);
        Button btn = view.findViewById(R.id.qi);
        TextView text = view.findViewById(R.id.dq);
        // The dialog is created before the listeners so each lambda can capture it and dismiss it.
        AlertDialog dialog = builder.create();
        btn.setOnClickListener(v -> {
            dialog.dismiss();
            PrefsHelper.putBoolean("WIDGET_CLOSE", true);
            EventBus.getDefault().post(new WidgetCloseEvent());
            EventLogger.getInstance(context).logEvent("Widget Close Finish");
        });
        text.setOnClickListener(v -> {
            dialog.dismiss();
            EventLogger.getInstance(context).logEvent("Widget Close Cancel");
        });
        if (context != null && !context.isFinishing()) {
            // Content is set after show because AlertDialog installs its own layout when it is
            // first shown, and that layout would replace a view set earlier.
            dialog.show();
            dialog.setContentView(view);
        }
        // Window styling comes after show; a null window is skipped.
        Window window = dialog.getWindow();
        if (window != null)  {
            // A ColorDrawable with the default color 0 is transparent, so only the inflated
            // layout's own background is visible.
            window.setBackgroundDrawable(new ColorDrawable());
            // Width is fixed at 320 dp converted by dpToPx, and height wraps the content.
            window.setLayout(DisplayUtils.dpToPx(context, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Not cancelable, so the dialog closes only through the close icon or the hurricane row, and
     * the subscribe row leaves it open. Only null is rejected up front; a finishing activity is
     * caught by the guard before show.
     */
    public static void showStormDialog(Activity context, List<StormAlert> alerts) {
        if (context == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.d2, null, false);
        View subscribeRow = view.findViewById(R.id.m_);
        View hurricaneRow = view.findViewById(R.id.ma);
        ImageView close = view.findViewById(R.id.ei);
        AlertDialog dialog = builder.create();
        subscribeRow.setOnClickListener(v -> {
            // subscribe
            Map<Integer, SubscriptionPlace> allSubs = SubscriptionManager.autoSubs;
            // With no auto-subscription entries the click does nothing, not even logging.
            if (allSubs != null && !allSubs.isEmpty()) {
                EventLogger.getInstance(context).logEvent("Storm0 Sub");
                PrefsHelper.putBoolean("STORM_DIALOG_SELECTED", true);
                // Looks up the entry stored under place id 4 by loadAutoSubs. If it is absent, the
                // flag is already stored but nothing is subscribed and no toast appears; a false
                // result from subscribe shows the toast.
                SubscriptionPlace mainSub = SubscriptionManager.autoSubs.get(4);
                if (mainSub != null && !SubscriptionManager.subscribe(context, mainSub.getId())) {
                    AppUtils.showToast(R.string.j4);
                }
            }
        });
        hurricaneRow.setOnClickListener(v -> {
            dialog.dismiss();
            EventLogger.getInstance(context).logEvent("Storm0 Ad");
            PrefsHelper.putBoolean("STORM_DIALOG_SELECTED", true);
            // The alerts go to HurricaneActivity exactly as received, after the dialog is
            // dismissed.
            HurricaneActivity.start(context, alerts);
        });
        close.setOnClickListener(v -> dialog.dismiss());
        if (context != null && !context.isFinishing()) {
            dialog.show();
            dialog.setContentView(view);
        }
        Window window = dialog.getWindow();
        if (window != null)  {
            window.setBackgroundDrawable(new ColorDrawable());
            window.setLayout(DisplayUtils.dpToPx(context, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Not cancelable. The submit text sends high ratings to the store and all others to feedback,
     * then closes through the close text.
     */
    public static void showRatingDialog(Activity context) {
        if (context == null || context.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.d0, null, false);
        RatingBar ratingBar = view.findViewById(R.id.rx);
        TextView textView = view.findViewById(R.id.rw);
        TextView closeText = view.findViewById(R.id.li);
        try {
            // Sizes the rating bar to the drawable's pixel height. If decoding returns null,
            // getHeight throws and the catch leaves the layout size unchanged.
            int height = BitmapFactory.decodeResource(context.getResources(), R.drawable.ml).getHeight();
            ViewGroup.LayoutParams layoutParams = ratingBar.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = height;
            ratingBar.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlertDialog dialog = builder.create();
        textView.setOnClickListener(v -> {
            float rating = ratingBar.getRating();
            // Only ratings above 4 and at most 5 open the store, for example 4.5 or 5.0; 4.0 and
            // anything lower, including 0, send feedback instead.
            if (rating > 4 && rating <= 5) {
                NavigationUtils.openStore(context);
            } else {
                NavigationUtils.sendFeedback("support@example.com");
            }
            // Reuses the close text's listener so dismissal happens in one place.
            closeText.performClick();
        });
        closeText.setOnClickListener(v -> dialog.dismiss());
        if (context != null && !context.isFinishing()) {
            dialog.show();
            dialog.setContentView(view);
        }
        Window window = dialog.getWindow();
        if (window != null)  {
            window.setBackgroundDrawable(new ColorDrawable());
            window.setLayout(DisplayUtils.dpToPx(context, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * type 0 and 1 choose the message text, and type also chooses the confirm path: 0 relaunches
     * WelcomeActivity, and every other value posts the restart and refresh events. Cancel restores
     * SettingsStore and finishes the calling activity.
     */
    public static void showRestartDialog(Activity context, DialogCallback callback, long type) {
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        View layout = LayoutInflater.from(context).inflate(R.layout.d1, null, false);
        ImageView close = layout.findViewById(R.id.ei);
        Button confirm = layout.findViewById(R.id.a02);
        Button cancel = layout.findViewById(R.id.q4);
        TextView textView = layout.findViewById(R.id.xs);
        // Any type other than 0 or 1 keeps the layout's default message.
        if (type == 0) {
            textView.setText(R.string.ct);
        } else if (type == 1) {
            textView.setText(R.string.cs);
        }
        AlertDialog dialog = builder.create();
        cancel.setOnClickListener(v -> {
            // Dismisses through the close icon's listener, which is assigned further down but
            // before the dialog is shown, so it is in place by the time any button can be tapped.
            close.performClick();
            EventLogger.getInstance(context).logEvent("Setting Canceled");
            EventBus.getDefault().post(new SettingCanceledEvent());
            SettingsStore.getInstance(context).restore();
            context.finish();
        });
        confirm.setOnClickListener(v -> {
            close.performClick();
            if (callback != null) {
                // The callback runs before logging and before either restart path, and is skipped
                // when null.
                callback.onConfirm();
            }
            EventLogger.getInstance(context).logEvent("Setting Restart");
            if (type == 0)  {
                // Set before the intent is launched, so the flag is already true when
                // WelcomeActivity starts.
                WelcomeActivity.restarting = true;
                Intent intent = new Intent(context, WelcomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                NavigationUtils.launchIntent(context, intent, true);
            } else {
                // For any type other than 0, both events are posted in this order, restart first.
                EventBus.getDefault().post(new RestartRequestedEvent());
                EventBus.getDefault().post(new RefreshRequestedEvent());
            }
        });
        close.setOnClickListener(v -> dialog.dismiss());
        // Only finishing is checked here, because null was rejected at the top.
        if (!context.isFinishing()) {
            dialog.show();
            dialog.setContentView(layout);
        }
        Window window = dialog.getWindow();
        if (window != null)  {
            window.setBackgroundDrawable(new ColorDrawable());
            window.setLayout(DisplayUtils.dpToPx(context, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Not cancelable. Both buttons log and dismiss, and the try button then opens VipActivity.
     */
    public static void showPurchaseDialog(Activity context) {
        if (context == null || context.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        View layout = LayoutInflater.from(context).inflate(R.layout.cz, null, false);
        AlertDialog dialog = builder.create();
        TextView thanks = layout.findViewById(R.id.x4);
        Button tryBtn = layout.findViewById(R.id.y6);
        thanks.setOnClickListener(v -> {
            EventLogger.getInstance(context).logEvent("Purchase Thanks Click");
            dialog.dismiss();
        });
        tryBtn.setOnClickListener(v -> {
            EventLogger.getInstance(context).logEvent("Purchase Try Click");
            dialog.dismiss();
            NavigationUtils.launchActivity(context, VipActivity.class);
        });
        if (context != null && !context.isFinishing()) {
            dialog.show();
            dialog.setContentView(layout);
        }
        Window window = dialog.getWindow();
        if (window != null)  {
            window.setBackgroundDrawable(new ColorDrawable());
            window.setLayout(DisplayUtils.dpToPx(context, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Not cancelable. Either text dismisses it, at once when NewWeatherApp.initialized is true,
     * otherwise after a 2000 ms spinner. Only the yes path stores WELCOME_DIALOG.
     */
    public static void showWelcomeDialog(Activity context) {
        if (context == null || context.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.d3, null, false);
        TextView textView = view.findViewById(R.id.xs);
        TextView policyTextView = view.findViewById(R.id.kv);
        TextView browserTextView = view.findViewById(R.id.qm);
        TextView yes = view.findViewById(R.id.a02);
        ProgressBar yesBar = view.findViewById(R.id.a03);
        ProgressBar browserBar = view.findViewById(R.id.de);
        AlertDialog dialog = builder.create();
        // The app name is formatted into the welcome string resource.
        String welcome = context.getString(R.string.en, context.getString(R.string.app_name));
        String policyText = context.getString(R.string.em, "web://" + "localweather" + "?url=" + "https://policies.example/privacy" + "&title=" + context.getString(R.string.je), "web://" + "localweather" + "?url=" + "https://policies.example/terms" + "&title=" + context.getString(R.string.ls));
        textView.setText(welcome);
        // LinkMovementMethod lets links in the HTML text respond to taps.
        policyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        policyTextView.setText(Html.fromHtml(policyText));
        yes.setOnClickListener(v -> {
            EventLogger.getInstance(context).logEvent("Welcome Yes Click");
            PrefsHelper.putBoolean("WELCOME_DIALOG", true);
            if (NewWeatherApp.initialized) {
                dialog.dismiss();
                return;
            }
            // A spinner replaces the emptied label, and the dismissal then comes after 2000 ms
            // whether or not initialization has completed by then.
            yesBar.setVisibility(View.VISIBLE);
            yes.setText("");
            // postDelayed on the progress bar runs the dismissal on the UI thread.
            yesBar.postDelayed(dialog::dismiss, 2000);
        });
        browserTextView.setOnClickListener(v -> {
            EventLogger.getInstance(context).logEvent("Welcome Browser Click");
            if (NewWeatherApp.initialized) {
                dialog.dismiss();
                return;
            }
            browserTextView.setText("");
            browserBar.setVisibility(View.VISIBLE);
            browserBar.postDelayed(dialog::dismiss, 2000);
        });
        // Every dismissal path, immediate or delayed, posts WelcomeDismissedEvent through this
        // listener.
        dialog.setOnDismissListener(dialog1 -> EventBus.getDefault().post(new WelcomeDismissedEvent()));
        if (context != null && !context.isFinishing()) {
            dialog.show();
            dialog.setContentView(view);
        }
        Window window = dialog.getWindow();
        if (window != null)  {
            window.setBackgroundDrawable(new ColorDrawable());
            window.setLayout(DisplayUtils.dpToPx(context, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}

/*
 * Robolectric tests for WidgetCard. The card stays closed when WIDGET_CLOSE is set or a widget of
 * the app already exists. Otherwise it pages through a list, marks the page shown with dots, and
 * sets widgetClass for that page when its add button is clicked.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.weather.forecast.appwidget.widgets.WidgetOneLeftTemper;
import com.weather.forecast.appwidget.widgets.WidgetTwoRightIcon;
import com.weather.forecast.localweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WidgetCardTest {

    private static WidgetCard card() {
        // Uses WeatherCardsTest's host so the card's view exists before the card is built.
        Fragment fragment = WeatherCardsTest.fragmentWith(R.layout.card_widget);
        return new WidgetCard(fragment, fragment.requireView());
    }

    private static int dot(WidgetCard card, int index) {
        // Reads the drawable resource a dot was created from, which tells the current page's dot
        // from the rest.
        return shadowOf(((ImageView) card.dotsLayout.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void staysClosedOnceDismissedOrAWidgetExists() {
        // Set before the card is built, since the card checks it then.
        PrefsHelper.putBoolean("WIDGET_CLOSE", true);
        WidgetCard dismissed = card();
        // Even after data arrives, a closed card builds no dots and no list adapter.
        dismissed.setCurrentConditions(new CurrentConditions());
        assertTrue(dismissed.isClosed);
        assertEquals(0, dismissed.dotsLayout.getChildCount());
        assertNull(dismissed.forecastList.getAdapter());

        PrefsHelper.putBoolean("WIDGET_CLOSE", false);
        // Registers an existing widget of one of the app's classes; that alone closes a newly
        // built card.
        shadowOf(AppWidgetManager.getInstance(NewWeatherApp.getInstance())).createWidget(WidgetTwoRightIcon.class, R.layout.gk);
        assertTrue(card().isClosed);
    }

    @Test
    public void dotsFollowThePageAndAddPicksThatPagesWidget() {
        WidgetCard card = card();
        card.setLocation("London").setCurrentConditions(JSON.parseObject(
                "{\"WeatherText\":\"Rain\",\"WeatherIcon\":18,\"Temperature\":{\"Imperial\":{\"Value\":50}}}",
                CurrentConditions.class));
        // The list and the dots are filled on the main looper after data arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // Two pages give two dots; l5 marks the page shown and l4 the other.
        assertEquals(2, card.dotsLayout.getChildCount());
        assertEquals(R.drawable.l5, dot(card, 0));
        assertEquals(R.drawable.l4, dot(card, 1));
        assertEquals("London", WeatherCardsTest.text(card.forecastList.getChildAt(0), R.id.ea));

        card.forecastList.smoothScrollToPosition(1);
        // Two seconds of looper time let the smooth scroll finish before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, card.getFirstVisiblePosition());
        assertEquals(R.drawable.l4, dot(card, 0));
        assertEquals(R.drawable.l5, dot(card, 1));

        card.addButton.performClick();
        // With page 1 showing, the add button picks WidgetOneLeftTemper.
        assertEquals(WidgetOneLeftTemper.class, card.widgetClass);
    }
}

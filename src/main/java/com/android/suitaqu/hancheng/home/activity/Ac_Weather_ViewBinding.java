/*
 * Connects the views of the Ac_Weather layout to the activity's annotated fields and later
 * disconnects them. The constructor looks up each id inside the given root view and writes the
 * result straight into the target's fields, which is why those fields cannot be private. unbind
 * nulls every field it set and then drops its own reference to the target. This means a binding
 * can be released only once.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_Weather_ViewBinding<T extends Ac_Weather> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Weather_ViewBinding(T target, View source) {
    //Butterknif注解绑定View
    this.target = target;

    // root is declared as a plain View, so it is fetched without a type check; every other field
    // below is cast to its declared widget type.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    // The quoted field description is used in the error raised when the id is missing from the
    // layout or the view has another type.
    target.temperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'temperature'", TextView.class);
    target.weather = Utils.findRequiredViewAsType(source, R.id.weather, "field 'weather'", TextView.class);
    target.wind = Utils.findRequiredViewAsType(source, R.id.wind, "field 'wind'", TextView.class);
    target.humidity = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'humidity'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.today_white = Utils.findRequiredViewAsType(source, R.id.today_white, "field 'today_white'", TextView.class);
    target.today_black = Utils.findRequiredViewAsType(source, R.id.today_black, "field 'today_black'", TextView.class);
    target.tomorrow_white = Utils.findRequiredViewAsType(source, R.id.tomorrow_white, "field 'tomorrow_white'", TextView.class);
    target.tomorrow_black = Utils.findRequiredViewAsType(source, R.id.tomorrow_black, "field 'tomorrow_black'", TextView.class);
    target.aftertomorrow_white = Utils.findRequiredViewAsType(source, R.id.aftertomorrow_white, "field 'aftertomorrow_white'", TextView.class);
    target.aftertomorrow_black = Utils.findRequiredViewAsType(source, R.id.aftertomorrow_black, "field 'aftertomorrow_black'", TextView.class);
    target.aftertomorrow_weather = Utils.findRequiredViewAsType(source, R.id.aftertomorrow_weather, "field 'aftertomorrow_weather'", TextView.class);
    target.tomorrow_weather = Utils.findRequiredViewAsType(source, R.id.tomorrow_weather, "field 'tomorrow_weather'", TextView.class);
    target.today_weather = Utils.findRequiredViewAsType(source, R.id.today_weather, "field 'today_weather'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_jintian = Utils.findRequiredViewAsType(source, R.id.iv_jintian, "field 'iv_jintian'", ImageView.class);
    target.iv_mingtian = Utils.findRequiredViewAsType(source, R.id.iv_mingtian, "field 'iv_mingtian'", ImageView.class);
    target.iv_houtian = Utils.findRequiredViewAsType(source, R.id.iv_houtian, "field 'iv_houtian'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field releases the activity's references to its views, so nothing in the
    // hierarchy stays reachable through them after unbind.
    target.root = null;
    target.temperature = null;
    target.weather = null;
    target.wind = null;
    target.humidity = null;
    target.date = null;
    target.today_white = null;
    target.today_black = null;
    target.tomorrow_white = null;
    target.tomorrow_black = null;
    target.aftertomorrow_white = null;
    target.aftertomorrow_black = null;
    target.aftertomorrow_weather = null;
    target.tomorrow_weather = null;
    target.today_weather = null;
    target.iv_bg = null;
    target.iv_jintian = null;
    target.iv_mingtian = null;
    target.iv_houtian = null;

    // Dropping the target last is what lets the check above catch a repeated unbind.
    this.target = null;
  }
}

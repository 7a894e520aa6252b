// Stand-in for the MVP library's presenter base (com.netease.ntespmmvp): keeps the attached view and
// receives the lifecycle of the activity, fragment or layout that owns it.
package com.netease.ntespmmvp.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.netease.ntespmmvp.factory.RequiresPresenter;

public class Presenter<V> {
    private V view;

    public Presenter() {
    }

    public V getView() {
        return view;
    }

    protected void onCreate(Bundle savedState) {
    }

    protected void onTakeView(V view) {
        this.view = view;
    }

    protected void onDropView() {
        view = null;
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroy() {
    }

    protected void onVisible() {
    }

    protected void onInVisible() {
    }

    protected void onNewIntent(Intent intent) {
    }

    public void newIntent(Intent intent) {
        onNewIntent(intent);
    }

    // entry points for the owners of the presenter (base activity, fragment and layout)

    public final void create(Bundle savedState) {
        onCreate(savedState);
    }

    public final void takeView(V view) {
        onTakeView(view);
    }

    public final void dropView() {
        onDropView();
    }

    public final void resume() {
        onResume();
    }

    public final void pause() {
        onPause();
    }

    public final void destroy() {
        onDestroy();
    }

    public final void visible() {
        onVisible();
    }

    public final void inVisible() {
        onInVisible();
    }

    /** A new presenter of the class named by {@code @RequiresPresenter} on the view class, or null. */
    @SuppressWarnings("unchecked")
    public static <P extends Presenter> P fromAnnotation(Class<?> viewClass) {
        for (Class<?> c = viewClass; c != null; c = c.getSuperclass()) {
            RequiresPresenter annotation = c.getAnnotation(RequiresPresenter.class);
            if (annotation == null) {
                continue;
            }
            try {
                return (P) annotation.value().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot create " + annotation.value().getName(), e);
            }
        }
        return null;
    }
}

/*
 * Gives subclasses reflective view injection. onCreate inflates the layout first so the lookups
 * can succeed, then injects fields and click handlers, and only then calls initParams, so subclass
 * setup can use every injected view.
 */
package com.je.zxl.collectioncartoon.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Base activity for screens written with xUtils annotations: sets the getLayoutId() layout, fills
 * the @ViewInject fields with their views, routes clicks on the @OnClick ids to the annotated
 * method, then calls initParams().
 */
public abstract class BaseActivitys extends AppCompatActivity {

    protected abstract int getLayoutId();

    /**
     * 初始化参数与视图内容（视图注入之后调用）
     */
    protected abstract void initParams();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        injectViews();
        initParams();
    }

    private void injectViews() {
        try {
            // getDeclaredFields covers only the concrete subclass, so annotated fields in an
            // intermediate superclass are left unset. An id missing from the layout sets the field
            // to null.
            for (Field field : getClass().getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject != null) {
                    field.setAccessible(true);
                    field.set(this, findViewById(inject.value()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // An @OnClick method is invoked with the clicked View as its single argument, so it must
        // accept exactly that. Any exception it throws is rethrown wrapped in a RuntimeException.
        for (final Method method : getClass().getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) continue;
            method.setAccessible(true);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        method.invoke(BaseActivitys.this, v);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            };
            for (int id : onClick.value()) {
                View view = findViewById(id);
                // Ids not present in the layout are skipped quietly, and one listener object is
                // shared by all ids of the same method.
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
        }
    }
}

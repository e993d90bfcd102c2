// Stand-in for afinal's FinalActivity: after each setContentView it fills the subclasses' @ViewInject
// fields with their views and makes a click on such a view call the named method(View).
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FinalActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initInjectedView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initInjectedView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initInjectedView();
    }

    private void initInjectedView() {
        for (Class<?> c = getClass(); c != FinalActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = findViewById(inject.id());
                try {
                    field.setAccessible(true);
                    field.set(this, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot inject " + field, e);
                }
                if (view != null && inject.click().length() > 0) {
                    view.setOnClickListener(new MethodClick(this, inject.click()));
                }
            }
        }
    }

    /** Calls target.method(View) on a click. */
    private static class MethodClick implements View.OnClickListener {
        private final Object target;
        private final String method;

        MethodClick(Object target, String method) {
            this.target = target;
            this.method = method;
        }

        @Override
        public void onClick(View v) {
            for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Method m = c.getDeclaredMethod(method, View.class);
                    m.setAccessible(true);
                    m.invoke(target, v);
                    return;
                } catch (NoSuchMethodException e) {
                    // look in the superclass
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            throw new IllegalStateException("no method " + method + "(View) in " + target.getClass());
        }
    }
}

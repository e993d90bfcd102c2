/*
 * Records user-interface events as c beans in one shared list: clicks, item clicks, item
 * selections, menu and options item picks, and page selections. A handler stores nothing when
 * agent.c() returns false. Otherwise it stamps the event with SystemClock.uptimeMillis() minus
 * a.a().f() and adds it. Adding and clearing take a static lock. The getter hands out the live
 * list.
 */
package com.welvilio.agent.android.harvest.crash;

import android.os.SystemClock;
import android.view.View;

import welvilio.com.welvilio.agent.android.harvest.crash.e;
import welvilio.d.b;

import com.welvilio.agent.android.a;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CrashTrail {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static CrashTrail instance;
    private static welvilio.d.a logger = b.a();
    private static a agent = a.a();
    /**
     * Serializes adding and clearing. Reads through the getter do not take it.
     */
    private static Lock lock = new ReentrantLock();
    /**
     * A copy-on-write list lets holders of the getter's list iterate a snapshot while events are
     * added or cleared.
     */
    private CopyOnWriteArrayList actionBeans = new CopyOnWriteArrayList();

    public static CrashTrail getInstance() {
        if(instance == null)
            instance = new CrashTrail();
        return instance;
    }

    public void addCrashTrailActionBeans(c bean) {
        lock.lock();
        // Null beans are ignored rather than stored.
        if (bean != null)
            actionBeans.add(bean);
        lock.unlock();
    }

    public void clearCrashTrailActionBeanList() {
        lock.lock();
        if (actionBeans.size() > 0)
            actionBeans.clear();
        lock.unlock();
    }

    /**
     * Returns the live list, not a copy, so later adds and clears show through it.
     */
    public List getCrashTrailActionBeanList() {
        return actionBeans;
    }

    public void onClickEventEnter(View view, Object target) {
        if (!agent.c()) {
            logger.f("CrashTrail -- Agent not start");
            return;
        }

        // For example, an uptime of 5000 ms and an f() of 1200 give a stamp of 3800.
        long startTime = SystemClock.uptimeMillis() - a.a().f();
        // Passes -1 as the position because a click carries none. The true and null arguments are
        // the same in every handler.
        addCrashTrailActionBeans(new c(startTime, target, e.Clicked, view, true, -1, null));
    }

    public void onItemClickEnter(View view, int position, Object target) {
        if (!agent.c()) {
            logger.f("CrashTrail -- Agent not start");
            return;
        }

        long startTime = SystemClock.uptimeMillis() - a.a().f();
        addCrashTrailActionBeans(new c(startTime, target, e.ItemClicked, view, true, position, null));
    }

    public void onItemSelectedEnter(View view, int position, Object target) {
        if (!agent.c()) {
            logger.f("CrashTrail -- Agent not start");
            return;
        }

        long startTime = SystemClock.uptimeMillis() - a.a().f();
        addCrashTrailActionBeans(new c(startTime, target, e.ItemSelected, view, true, position, null));
    }

    public void onMenuItemClickEnter(Object view, Object target) {
        if (!agent.c()) {
            logger.f("CrashTrail -- Agent not start");
            return;
        }

        long startTime = SystemClock.uptimeMillis() - a.a().f();
        // The Object is cast to View, so a non-null argument that is not a View throws
        // ClassCastException.
        addCrashTrailActionBeans(new c(startTime, target, e.MenuItemClick, (View)view, true, -1, null));
    }

    public void onOptionsItemSelectedEnter(Object view, Object target) {
        if (!agent.c()) {
            logger.f("CrashTrail -- Agent not start");
            return;
        }

        long startTime = SystemClock.uptimeMillis() - a.a().f();
        addCrashTrailActionBeans(new c(startTime, target, e.OptionsItemSelected, (View)view, true, -1, null));
    }

    public void onPageSelectedEnter(int position, Object target) {
        if (!agent.c()) {
            logger.f("CrashTrail -- Agent not start");
            return;
        }

        long startTime = SystemClock.uptimeMillis() - a.a().f();
        // Page selection has no view, so null is passed in its place.
        addCrashTrailActionBeans(new c(startTime, target, e.PageSelected, null, true, position, null));
    }
}

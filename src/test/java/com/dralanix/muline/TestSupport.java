package com.dralanix.muline;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dralanix.muline.db.FolderDbManager;

import java.lang.reflect.Field;

/**
 * Shared steps of the tests: run the main looper, find a view by class, and forget the
 * FolderDbManager of the previous test (it keeps its first Context for the process).
 */
final class TestSupport {

    private TestSupport() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void resetFolderDb() throws Exception {
        Field instance = FolderDbManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}

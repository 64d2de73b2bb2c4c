// Stand-in for the DataBinderMapper that the data binding compiler generates for the app: it maps a layout to its
// binding class <app>.databinding.<LayoutName>Binding, which the library (com.android.databinding:library 1.3.1) creates.
package android.databinding;

import android.view.View;

import java.lang.reflect.Constructor;

class DataBinderMapper {

    static final int TARGET_MIN_SDK = 19;
    private static final String APP = "com.renraro.unitedstatesmedicine";

    DataBinderMapper() {
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        String name = view.getResources().getResourceEntryName(layoutId);
        try {
            Class<?> type = Class.forName(APP + ".databinding." + camel(name) + "Binding");
            Constructor<?> constructor = type.getConstructor(DataBindingComponent.class, View.class);
            return (ViewDataBinding) constructor.newInstance(bindingComponent, view);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't bind layout " + name, e);
        }
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /** The layout of a root view's tag "layout/<name>_0", or 0. */
    int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || tag.lastIndexOf('_') < 0) {
            return 0;
        }
        String name = tag.substring("layout/".length(), tag.lastIndexOf('_'));
        try {
            return Class.forName(APP + ".R$layout").getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /**
     * Only id 0 gets a name here; the generated mapper also names each of the app's bindable
     * properties by its BR id, while this stub gives null for them.
     */
    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }

    private static String camel(String name) {
        StringBuilder sb = new StringBuilder();
        for (String part : name.split("_")) {
            if (!part.isEmpty()) {
                sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return sb.toString();
    }
}

// Stand-in for androidx.databinding's runtime (databinding-runtime is served by no registry here), written for this project.
package androidx.databinding;

import android.view.View;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Asks each added mapper in turn; the first non-null (non-zero) answer wins. */
public class MergedDataBinderMapper extends DataBinderMapper {
    private final Set<Class<?>> added = new HashSet<>();
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    /** Adds the mapper and, once per mapper class, what its collectDependencies() names. */
    protected void addMapper(DataBinderMapper m) {
        if (!added.add(m.getClass())) return;
        mappers.add(m);
        for (DataBinderMapper dependency : m.collectDependencies()) addMapper(dependency);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent c, View view, int layoutId) {
        for (DataBinderMapper m : mappers) {
            ViewDataBinding b = m.getDataBinder(c, view, layoutId);
            if (b != null) return b;
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent c, View[] views, int layoutId) {
        for (DataBinderMapper m : mappers) {
            ViewDataBinding b = m.getDataBinder(c, views, layoutId);
            if (b != null) return b;
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper m : mappers) {
            int id = m.getLayoutId(tag);
            if (id != 0) return id;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper m : mappers) {
            String s = m.convertBrIdToString(id);
            if (s != null) return s;
        }
        return null;
    }
}

// Stand-in for LitePal's ClusterQuery: the rows that DataSupport.where(...) selects.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, false, 0);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = DataSupport.query(modelClass, conditions, false, 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public <T> T findLast(Class<T> modelClass) {
        List<T> rows = DataSupport.query(modelClass, conditions, true, 1);
        return rows.isEmpty() ? null : rows.get(0);
    }
}

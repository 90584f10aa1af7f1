// Stand-in for ActiveAndroid's Select query: a small working replacement written for this project;
// the real library is not served.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.List;

/**
 * new Select().from(X.class).where("col = ?", value).groupBy(..).orderBy(..).limit(n).execute()
 * loads the matching rows of X's table. Values are bound as parameters.
 */
public final class Select {

    private Class<? extends Model> type;
    private String where;
    private Object[] args;
    private String groupBy;
    private String orderBy;
    private String limit;

    public Select from(Class<? extends Model> type) {
        this.type = type;
        return this;
    }

    public Select where(String clause, Object... args) {
        this.where = clause;
        this.args = args;
        return this;
    }

    public Select groupBy(String groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    public Select orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public Select limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public <T extends Model> List<T> execute() {
        return TableInfo.of(type).select(where, args, groupBy, orderBy, limit);
    }
}

// Stand-in for ActiveAndroid's Delete query: a small working replacement written for this project;
// the real library is not served.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

/**
 * new Delete().from(X.class).where("col = ?", value).execute() deletes the matching rows of X's
 * table (all rows without where). Values are bound as parameters.
 */
public final class Delete {

    private Class<? extends Model> type;
    private String where;
    private Object[] args;

    public Delete from(Class<? extends Model> type) {
        this.type = type;
        return this;
    }

    public Delete where(String clause, Object... args) {
        this.where = clause;
        this.args = args;
        return this;
    }

    public void execute() {
        TableInfo.of(type).delete(where, args);
    }
}

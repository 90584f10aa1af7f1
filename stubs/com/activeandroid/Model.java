// Stand-in for ActiveAndroid's Model: a small working replacement written for this project; the
// real library is not served.
package com.activeandroid;

/**
 * Base of the stored classes. A subclass names its table with @Table and its columns with
 * @Column; each row also has the auto id column "Id".
 */
public abstract class Model {

    /** Row id in the "Id" column; null until the first save. */
    Long id;

    /** Inserts this object as a new row, or updates its row if it was saved or loaded before. */
    public final Long save() {
        TableInfo.of(getClass()).save(this);
        return id;
    }
}

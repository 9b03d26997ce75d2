/*
 * Maps one row of the category table through ORMLite: the no-argument constructor is for the
 * library, and the full constructor is for code that builds rows itself.
 */
package com.evvatra.uang.model.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An income ("Pemasukan") or expense ("Pengeluaran") category.
 */
@DatabaseTable(tableName = "category")
public class Category implements IData {

    /**
     * The database assigns this on insert, so it is null on a new Category until it is created;
     * CategoryAdapter puts it on each row as the tag.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private Integer id;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "type")
    private String type;

    public Category() {
    }

    public Category(Integer id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Name is the only field that can change after construction.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }
}

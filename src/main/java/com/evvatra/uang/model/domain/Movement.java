/*
 * ORMLite entity for the movement table; each field maps to its named column. The implicit
 * no-argument constructor lets the library build rows, and the setters fill a new record before it
 * is saved.
 */
package com.evvatra.uang.model.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * One income or expense record; name is the category name and type is "Pemasukan" or
 * "Pengeluaran".
 */
@DatabaseTable(tableName = "movement")
public class Movement implements IData {

    /**
     * The database generates this on insert, so it is null on a freshly built Movement.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private Integer id;

    /**
     * Holds the category name as text, copied from the category at save time, as the test reads
     * back "Salary".
     */
    @DatabaseField(columnName = "name")
    private String name;

    /**
     * The amount is kept as text: the test enters 1500 and reads back the string "1500".
     */
    @DatabaseField(columnName = "value")
    private String value;

    @DatabaseField(columnName = "description")
    private String description;

    /**
     * Date and time share this one field; a pick of 2024-03-05 at 07:09 reads back as 2024-03-05
     * 07:09:00, with seconds zero.
     */
    @DatabaseField(columnName = "date")
    private Date date;

    @DatabaseField(columnName = "type")
    private String type;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Mutable filter for movement queries, built with the no-argument constructor and then setters;
 * the test sets only type and sorting to list the movements of one type.
 */
package com.evvatra.uang.model.domain;

/**
 * Filter for movements; a null field is not filtered on.
 */
public class MovementCriteria implements ICriteria {

    private Integer id;
    /**
     * Uses the same strings as Movement.type, "Pemasukan" or "Pengeluaran".
     */
    private String type;
    private String month;
    private String year;
    private String name;
    /**
     * A plain string rather than a checked enum; the test passes "Ascending".
     */
    private String sorting;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSorting() {
        return sorting;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }
}

/*
 * Mutable report filter whose report type, month and year are filled through setters.
 */
package com.evvatra.uang.model.domain;

/**
 * Chooses a report (ReportProxy's report types) and its month, year and movement type.
 */
public class ReportCriteria implements ICriteria {

    private String reportType;
    private String month;
    private String year;
    /**
     * Only readable: no constructor or setter in this class assigns it, so it stays null here.
     */
    private String type;

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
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

    public String getType() {
        return type;
    }
}

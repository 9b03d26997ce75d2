package com.evvatra.uang.model.domain;

/**
 * Selects categories by type, or one category by id.
 */
public class CategoryCriteria implements ICriteria {

    private Integer id;
    private String type;

    /**
     * Only one of type and id is set. The other stays null.
     */
    public CategoryCriteria(String type) {
        this.type = type;
    }

    public CategoryCriteria(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}

/*
 * Serializable cuisine record with an id and a display name, read-only here and shown by
 * ChooseCuisineAdapter.
 */
package com.brinomex.mall.cuisine;

import java.io.Serializable;

/**
 * 菜系
 */
public class Cuisine implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name; //名称

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

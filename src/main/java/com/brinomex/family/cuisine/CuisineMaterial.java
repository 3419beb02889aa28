package com.brinomex.family.cuisine;

import java.io.Serializable;

/**
 * 材料/调料/厨具，DragFlowLayout 中的一项。The flows end with one add-button placeholder
 * (addBtn true) that carries no name or price.
 */
public class CuisineMaterial implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name; //名称
    private String price; //价格，调料没有价格
    private boolean addBtn; //是否为添加按钮
    private boolean draggable; //是否可拖动，添加按钮不可拖动

    /**
     * 添加按钮占位，例如 new CuisineMaterial(true, false)
     */
    public CuisineMaterial(boolean addBtn, boolean draggable) {
        this.addBtn = addBtn;
        this.draggable = draggable;
    }

    public CuisineMaterial(String name, String price) {
        this.name = name;
        this.price = price;
        this.draggable = true;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public boolean getAddBtn() {
        return addBtn;
    }
}

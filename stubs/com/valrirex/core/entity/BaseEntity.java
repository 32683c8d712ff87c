// Stand-in for the outside com.valrirex.core library: base of entities, holding the id of type T.
package com.valrirex.core.entity;

import java.io.Serializable;

public abstract class BaseEntity<T extends Serializable> implements Serializable {
    private static final long serialVersionUID = 1L;

    private T id;

    public T getId() {
        return id;
    }

    public void setId(T id) {
        this.id = id;
    }
}

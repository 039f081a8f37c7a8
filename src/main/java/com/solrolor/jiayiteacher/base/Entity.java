package com.solrolor.jiayiteacher.base;

import java.io.Serializable;

/**
 * Function: 实体基类
 */

public abstract class Entity implements Serializable {
    /**
     * id标记被赋值相应的请求码
     */
    public int id;
    /**
     * 标识是选中的条目(便捷开发)
     */
    public int type;
}

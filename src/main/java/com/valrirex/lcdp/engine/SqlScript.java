/*
 * Serializable carrier for a SQL script, tagged with database type, module, table and action.
 * content holds the raw text until moveContentToStatements moves it into a fresh one-element
 * statements list and clears content. After that call the text can only be reached through
 * getStatements. Setters return this for chaining.
 */
package com.valrirex.lcdp.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * SQL脚本封装类
 */
@Deprecated
public class SqlScript implements Serializable {
    private static final long serialVersionUID = 1010110101110100111L;

    private String dbtype; // 数据库类型
    private String module; // 模块
    private String content; // sql语句内容
    private String table; // 表名
    private String action; // 操作类型
    // 语句列表
    private List<String> statements;

    public SqlScript() {
    }

    public SqlScript(String content) {
        this.content = content;
    }

    /** 将content移入statements列表 */
    @Deprecated
    public void moveContentToStatements(){
        // Any existing statements list is replaced, not appended to, and a null content becomes a
        // single null entry.
        this.statements = new ArrayList<>();
        this.statements.add(this.content);
        // content is cleared so the text is held in one place only after the move.
        this.content = null;
    }

    public String getDbtype() {
        return this.dbtype;
    }

    public String getModule() {
        return this.module;
    }

    public String getContent() {
        return this.content;
    }

    public String getTable() {
        return this.table;
    }

    public String getAction() {
        return this.action;
    }

    public List<String> getStatements() {
        return this.statements;
    }

    public SqlScript setDbtype(final String dbtype) {
        this.dbtype = dbtype;
        return this;
    }

    public SqlScript setModule(final String module) {
        this.module = module;
        return this;
    }

    public SqlScript setContent(final String content) {
        this.content = content;
        return this;
    }

    public SqlScript setTable(final String table) {
        this.table = table;
        return this;
    }

    public SqlScript setAction(final String action) {
        this.action = action;
        return this;
    }

    /**
     * The given list is stored as passed, so later changes by the caller are seen here.
     */
    public SqlScript setStatements(final List<String> statements) {
        this.statements = statements;
        return this;
    }
}

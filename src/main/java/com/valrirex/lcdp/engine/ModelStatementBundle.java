/*
 * A serializable value object that carries a batch of change SQL statements for one model, tagged
 * with its module, model key and action. The constructors fill module, model key and statements in
 * growing sets. Action and result can only be filled through the setters, which return this for
 * chaining.
 */
package com.valrirex.lcdp.engine;

import java.io.Serializable;
import java.util.List;

/**
 * 基于模型批量模型变更（多表变更） VO
 *
 */
@Deprecated
public class ModelStatementBundle implements Serializable {
    private static final long serialVersionUID = 1010110001010101000L;

    /**
     * 所属模块
     */
    private String module;

    /**
     * 模型Key
     */
    private String modelKey;

    /**
     * 操作
     */
    private String action;

    /**
     * 生成的结果
     */
    @Deprecated
    private String result;

    /**
     * 变更SQL
     */
    private List<String> statements;


    /**
     * Leaves every field null, including statements, until the setters are called.
     */
    public ModelStatementBundle(){
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show up
     * here.
     */
    public ModelStatementBundle(List<String> statements){
        this.statements = statements;
    }

    public ModelStatementBundle(String module, List<String> statements){
        this.module = module;
        this.statements = statements;
    }

    public ModelStatementBundle(String module, String modelKey, List<String> statements){
        this.module = module;
        this.modelKey = modelKey;
        this.statements = statements;
    }

    public String getModule() {
        return module;
    }

    public String getModelKey() {
        return modelKey;
    }

    public String getAction() {
        return action;
    }

    @Deprecated
    public String getResult() {
        return result;
    }

    /**
     * Returns the stored list itself, which is null if the bundle was made with the no-argument
     * constructor and no statements were set.
     */
    public List<String> getStatements() {
        return statements;
    }


    public ModelStatementBundle setModule(final String module) {
        this.module = module;
        return this;
    }

    public ModelStatementBundle setModelKey(final String modelKey) {
        this.modelKey = modelKey;
        return this;
    }

    public ModelStatementBundle setAction(final String action) {
        this.action = action;
        return this;
    }

    @Deprecated
    public ModelStatementBundle setResult(final String result) {
        this.result = result;
        return this;
    }

    public ModelStatementBundle setStatements(final List<String> statements) {
        this.statements = statements;
        return this;
    }

}

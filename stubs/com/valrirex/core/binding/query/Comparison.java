// Stand-in for the outside com.valrirex.core library: comparison operators of query criteria.
package com.valrirex.core.binding.query;

public enum Comparison {
    EQ, IN, NOT_EQ, NOT_IN, GT, GE, LT, LE, LIKE, CONTAINS, STARTSWITH, ENDSWITH
}

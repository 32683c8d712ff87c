// Stand-in for the outside com.valrirex.core library: a data-scope rule provider bean, shown to users by its title.
package com.valrirex.core.data.access;

public interface DataScopeManager {

    String getTitle();
}

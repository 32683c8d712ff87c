// Stand-in for the outside com.valrirex.core library: lists the serial number generator beans of the application.
package com.valrirex.core.extension;

import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.vo.LabelValue;
import com.valrirex.lcdp.runtime.extension.SerialNumberGenerator;

import java.util.ArrayList;
import java.util.List;

public class SerialNumberGeneratorFactory {

    /** The definition() of every SerialNumberGenerator bean. */
    public static List<LabelValue> getAllDefinitions() {
        List<LabelValue> definitions = new ArrayList<>();
        for (SerialNumberGenerator generator : ContextHolder.getBeans(SerialNumberGenerator.class)) {
            LabelValue definition = generator.definition();
            if (definition != null) {
                definitions.add(definition);
            }
        }
        return definitions;
    }
}

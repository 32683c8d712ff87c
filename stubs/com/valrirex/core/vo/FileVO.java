// Stand-in for the outside com.valrirex.core library: file attachment view (id, name, access and thumbnail URLs).
package com.valrirex.core.vo;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class FileVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String fileName;
    private String accessUrl;
    private String thumbnailUrl;
}

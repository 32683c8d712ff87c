/*
 * Declares a REST controller with no request mappings, hidden from generated OpenAPI documentation
 * by @Hidden.
 */
package com.valrirex.lcdp.engine;

import io.swagger.v3.oas.annotations.Hidden;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RestController;

@Deprecated
@Hidden
@RestController
public class HiddenRestController {
    private static final Logger log = LoggerFactory.getLogger(HiddenRestController.class);
}

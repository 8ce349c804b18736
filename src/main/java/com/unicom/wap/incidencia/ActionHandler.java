/*
 * A single no-argument action with no result, run on click.
 */
package com.unicom.wap.incidencia;

/**
 * The action DelegatingClickListener runs on a click.
 */
interface ActionHandler {
    void execute();
}

/*
 * Default value of SessionInformation.confLabel when no label is passed.
 */
package io.dravoza.dna.core.context.config

internal val UNDEFINED_CONF_LABEL = "UNDEFINED"

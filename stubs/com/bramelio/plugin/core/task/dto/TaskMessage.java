/* Stand-in for the Bramelio pay plug-in's TaskMessage (vendor plug-in not to be had here): a type only. */
package com.bramelio.plugin.core.task.dto;

public class TaskMessage {
}

/*
 * Fields for creating a command. Only command is required; ttl and post_time are strings, delay is
 * an Integer, and channel is an integer reference.
 */
package ru.elrinex.middleware.api.providerapi.dto;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

public class NewCommandDto {

    @NotNull
    @ApiModelProperty(required = true)
    public String command;

    public String type;

    public String ttl;

    public String post_time;

    public String text;

    public String title;

    public Integer delay;

    public String application;


    public String params;

    public Integer channel;

}

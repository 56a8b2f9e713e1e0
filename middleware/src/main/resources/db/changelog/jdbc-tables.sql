--liquibase formatted sql

--changeset middleware:jdbc-tables-1
-- Tables and sequences that only the JDBC code names.
create sequence epg_version_id_seq start 1 increment 1;
create table cas_command (id bigserial not null, resource_id varchar(255), resource_name varchar(255), timestamp timestamp not null default now(), primary key (id));
create sequence file_store_id_seq start 1 increment 1;
create table file_store (id text not null default nextval('file_store_id_seq')::text, data bytea, primary key (id));

--liquibase formatted sql

--changeset middleware:epg-item-updated-1
-- The time of an EPG event's last change (UpdatedEntityModel), by which the search export sorts and picks up changes.
alter table epg_item add column updated timestamp;

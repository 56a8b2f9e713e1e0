--liquibase formatted sql

-- DWH tables, partitioned by month on created; dwh-partitions.sql creates the partitions.

--changeset middleware:dwh-tables-1
CREATE TABLE dwh_account_audit (
    account_id integer NOT NULL,
    enable boolean NOT NULL,
    event varchar(16) NOT NULL,
    created timestamptz NOT NULL DEFAULT now()
) PARTITION BY RANGE (created);
CREATE INDEX dwh_account_audit_account_id_created_idx ON dwh_account_audit (account_id, created);

--changeset middleware:dwh-tables-2
CREATE TABLE dwh_account_data (
    created timestamptz NOT NULL,
    account_id integer NOT NULL,
    provider_id integer,
    tarif_id integer,
    tarif_name varchar(255),
    right_holder_id integer
) PARTITION BY RANGE (created);
CREATE INDEX dwh_account_data_created_idx ON dwh_account_data (created);

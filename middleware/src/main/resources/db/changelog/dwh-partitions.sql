--liquibase formatted sql

-- Monthly partitions of the DWH tables (UTC months) from DATE_START through next month, plus one
-- partition for everything before DATE_START. Creates only the missing ones, so it runs every time.

--changeset middleware:dwh-partitions-1 runAlways:true runOnChange:true splitStatements:false
DO $$
DECLARE
    first_month date := date_trunc('month', DATE '${DATE_START}');
    part_month date;
    dwh_table text;
BEGIN
    FOREACH dwh_table IN ARRAY ARRAY['dwh_account_audit', 'dwh_account_data'] LOOP
        IF to_regclass(dwh_table || '_history') IS NULL THEN
            EXECUTE format('CREATE TABLE %I PARTITION OF %I FOR VALUES FROM (MINVALUE) TO (%L) TABLESPACE %I',
                    dwh_table || '_history', dwh_table, to_char(first_month, 'YYYY-MM-DD "00:00 UTC"'),
                    '${DWH_PARTITIONING_TABLESPACE}');
        END IF;
        part_month := first_month;
        WHILE part_month <= date_trunc('month', now() AT TIME ZONE 'UTC') + interval '1 month' LOOP
            IF to_regclass(dwh_table || '_' || to_char(part_month, 'YYYY_MM')) IS NULL THEN
                EXECUTE format('CREATE TABLE %I PARTITION OF %I FOR VALUES FROM (%L) TO (%L) TABLESPACE %I',
                        dwh_table || '_' || to_char(part_month, 'YYYY_MM'), dwh_table,
                        to_char(part_month, 'YYYY-MM-DD "00:00 UTC"'),
                        to_char(part_month + interval '1 month', 'YYYY-MM-DD "00:00 UTC"'),
                        '${DWH_PARTITIONING_TABLESPACE}');
            END IF;
            part_month := part_month + interval '1 month';
        END LOOP;
    END LOOP;
END
$$;

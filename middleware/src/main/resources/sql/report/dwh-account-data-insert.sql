-- Snapshot at :calculateDateTime of the accounts enabled then (by their last audit row), one row
-- per tariff subscribed then and per right holder of that tariff's channels (null when none).
-- A row dated just before :firstDateTimeOfMonth closes the previous month, one dated
-- :firstDateTimeOfMonth opens it. Replaces an earlier snapshot of the same moment.
WITH removed AS (
    DELETE FROM dwh_account_data WHERE created = :calculateDateTime
),
     enabled_account AS (
         SELECT last_state.account_id
         FROM (SELECT DISTINCT ON (account_id) account_id, enable
               FROM dwh_account_audit
               WHERE created <= :calculateDateTime
               ORDER BY account_id, created DESC) last_state
         WHERE last_state.enable
     )
INSERT INTO dwh_account_data (created, account_id, provider_id, tarif_id, tarif_name, right_holder_id)
SELECT DISTINCT :calculateDateTime, a.id, a.provider_id, t.id, t.tarif_name, rhc.rightholder_id
FROM enabled_account ea
         JOIN account a ON a.id = ea.account_id
         JOIN account_subscription s ON s.account_id = a.id
    AND s.start <= :calculateDateTime AND (s.stop IS NULL OR s.stop > :calculateDateTime)
         JOIN tarif t ON t.id = s.tarif_id
         LEFT JOIN tarif_channel_tag tct ON tct.tarif_id = t.id
         LEFT JOIN channel_tag_channel ctc ON ctc.channel_tag_id = tct.channel_tag_id
         LEFT JOIN channel c ON c.id = ctc.channel_id
         LEFT JOIN right_holder_contract rhc ON rhc.id = c.rightholder_contract_id

-- Accounts of the provider per tariff in the month that starts at :firstDayOfMonth (both
-- snapshots of dwh_account_data dated in that month).
SELECT d.tarif_id,
       d.tarif_name,
       count(DISTINCT d.account_id) AS account_count
FROM dwh_account_data d
WHERE d.provider_id = :providerId
  AND d.created >= :firstDayOfMonth
  AND d.created < CAST(:firstDayOfMonth AS timestamptz) + INTERVAL '1 month'
GROUP BY d.tarif_id, d.tarif_name
ORDER BY d.tarif_name, d.tarif_id

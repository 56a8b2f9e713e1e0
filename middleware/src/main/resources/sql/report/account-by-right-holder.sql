-- Accounts per provider with a tariff carrying the right holder's channels, in the month that
-- starts at :firstDayOfMonth (both snapshots of dwh_account_data dated in that month).
SELECT d.provider_id,
       p.provider_name,
       count(DISTINCT d.account_id) AS account_count
FROM dwh_account_data d
         LEFT JOIN provider p ON p.id = d.provider_id
WHERE d.right_holder_id = :rightHolderId
  AND d.created >= :firstDayOfMonth
  AND d.created < CAST(:firstDayOfMonth AS timestamptz) + INTERVAL '1 month'
GROUP BY d.provider_id, p.provider_name
ORDER BY p.provider_name, d.provider_id

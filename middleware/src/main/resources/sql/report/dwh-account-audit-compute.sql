-- State of every account at :date (its last audit row before :date) written as a COMPUTED row
-- dated :date; replaces the COMPUTED rows of :date. Deleted accounts are left out.
WITH removed AS (
    DELETE FROM dwh_account_audit WHERE event = 'COMPUTED' AND created = :date
)
INSERT INTO dwh_account_audit (account_id, enable, event, created)
SELECT last_state.account_id, last_state.enable, 'COMPUTED', :date
FROM (SELECT DISTINCT ON (account_id) account_id, enable, event
      FROM dwh_account_audit
      WHERE created < :date
      ORDER BY account_id, created DESC) last_state
WHERE last_state.event <> 'DELETE'

% moment(v,p): central moment of order p of the data v, the mean of (v-mean(v))^p; of a matrix,
% of each column (a row).
function m=moment(v,p)
  m=mean(center(v).^p);
end
